-- The plug-in's repository schema (PostgreSQL dialect): its lookup tables and the orhc_orachk
-- functions its code calls.

create table orhc_orachk_systems (
  system_id      varchar(64) primary key,
  display_name   varchar(256) not null,
  system_target  varchar(64) not null,
  flag           integer default 0 not null,
  kit_type       varchar(32)
);

create table orhc_orachk_assoc_lookup (
  assoc_key         integer primary key,
  system_id         varchar(64) not null references orhc_orachk_systems on delete cascade,
  highlevel_target  varchar(64) not null,
  lowlevel_target   varchar(64),
  assoc_path        integer default 0 not null
);

create table orhc_orachk_assoc_path_lkp (
  assoc_key      integer not null references orhc_orachk_assoc_lookup on delete cascade,
  hop_level      integer not null,
  source_target  varchar(64) not null,
  assoc_type     varchar(64) not null,
  dest_target    varchar(64) not null,
  primary key (assoc_key, hop_level)
);

create table orhc_orachk_cs (
  assoc_key  integer not null references orhc_orachk_assoc_lookup on delete cascade,
  cs_name    varchar(256) not null,
  primary key (assoc_key, cs_name)
);

create table orhc_metadata_queue (
  id                 varchar(64) not null,
  metadata_snapshot  text
);

-- The systems the code names, so that the first metadata update has a state to save and revert.
insert into orhc_orachk_systems values
  ('EXADATA', 'Exadata', 'oracle_dbmachine', 1, 'exachk'),
  ('RecoveryAppliance', 'Recovery Appliance', 'oracle_dbmachine', 1, 'exachk'),
  ('EXALOGIC', 'Exalogic', 'oracle_exalogic', 0, 'exachk'),
  ('SUPERCLUSTER', 'SuperCluster', 'oracle_supercluster', 1, 'exachk'),
  ('OracleDatabaseAppliance', 'Oracle Database Appliance', 'oracle_oda', 1, 'orachk'),
  ('BDA', 'Big Data Appliance', 'oracle_bda_cluster', 0, 'exachk'),
  ('RACCHECK', 'Cluster', 'cluster', 0, 'orachk'),
  ('SingleInstance', 'Single Instance Database', 'oracle_database', 0, 'orachk');

create schema orhc_orachk;

create function orhc_orachk.populate_system_lookup(p_system_id text, p_display_name text,
    p_system_target text, p_flag integer, p_kit_type text) returns void language sql as $$
  insert into orhc_orachk_systems (system_id, display_name, system_target, flag, kit_type)
  values (p_system_id, p_display_name, p_system_target, p_flag, p_kit_type)
  on conflict (system_id) do update set display_name = excluded.display_name,
    system_target = excluded.system_target, flag = excluded.flag, kit_type = excluded.kit_type;
$$;

-- Removes the system with its associations, their traversals and standards.
create function orhc_orachk.delete_system_lookup(p_system_id text) returns void language sql as $$
  delete from orhc_orachk_systems where system_id = p_system_id;
$$;

create function orhc_orachk.populate_assoc_lookup(p_system_id text, p_hlt text, p_llt text,
    p_assoc_key integer, p_assoc_path integer) returns void language sql as $$
  insert into orhc_orachk_assoc_lookup (assoc_key, system_id, highlevel_target, lowlevel_target, assoc_path)
  values (p_assoc_key, p_system_id, p_hlt, p_llt, p_assoc_path)
  on conflict (assoc_key) do update set system_id = excluded.system_id,
    highlevel_target = excluded.highlevel_target, lowlevel_target = excluded.lowlevel_target,
    assoc_path = excluded.assoc_path;
$$;

create function orhc_orachk.delete_assoc_lookup(p_system_id text, p_assoc_key integer) returns void language sql as $$
  delete from orhc_orachk_assoc_lookup where system_id = p_system_id and assoc_key = p_assoc_key;
$$;

create function orhc_orachk.populate_assoc_path(p_assoc_key integer, p_source text, p_assoc_type text,
    p_dest text, p_hop_level integer) returns void language sql as $$
  insert into orhc_orachk_assoc_path_lkp (assoc_key, hop_level, source_target, assoc_type, dest_target)
  values (p_assoc_key, p_hop_level, p_source, p_assoc_type, p_dest)
  on conflict (assoc_key, hop_level) do update set source_target = excluded.source_target,
    assoc_type = excluded.assoc_type, dest_target = excluded.dest_target;
$$;

create function orhc_orachk.delete_assoc_path(p_assoc_key integer, p_hop_level integer) returns void language sql as $$
  delete from orhc_orachk_assoc_path_lkp where assoc_key = p_assoc_key and hop_level = p_hop_level;
$$;

create function orhc_orachk.populate_cs(p_assoc_key integer, p_cs_name text) returns void language sql as $$
  insert into orhc_orachk_cs (assoc_key, cs_name) values (p_assoc_key, p_cs_name) on conflict do nothing;
$$;

create function orhc_orachk.delete_cs(p_assoc_key integer, p_cs_name text) returns void language sql as $$
  delete from orhc_orachk_cs where assoc_key = p_assoc_key and cs_name = p_cs_name;
$$;

-- The names of the targets of the descendant type (the association's low-level type when null)
-- that the system's association path reaches from the ancestor target, hop by hop over the host's
-- target associations.
create function orhc_orachk.get_ll_targets(p_system text, p_ancestor_type text, p_ancestor_guid bytea,
    p_descendant_type text, out p_names text[]) language plpgsql as $$
declare
  v_assoc  orhc_orachk_assoc_lookup%rowtype;
  v_hop    orhc_orachk_assoc_path_lkp%rowtype;
  v_guids  bytea[] := array[p_ancestor_guid];
begin
  select * into v_assoc from orhc_orachk_assoc_lookup
   where system_id = p_system and highlevel_target = p_ancestor_type
     and (p_descendant_type is null or lowlevel_target = p_descendant_type)
   order by assoc_key limit 1;
  for v_hop in select * from orhc_orachk_assoc_path_lkp where assoc_key = v_assoc.assoc_key order by hop_level loop
    select coalesce(array_agg(distinct t.target_guid), '{}') into v_guids
      from mgmt$target_associations a join mgmt$target t on t.target_guid = a.assoc_target_guid
     where a.source_target_guid = any (v_guids) and a.assoc_type = v_hop.assoc_type
       and t.target_type = v_hop.dest_target;
  end loop;
  select coalesce(array_agg(target_name order by target_name), '{}') into p_names
    from mgmt$target where target_guid = any (v_guids)
     and target_type = coalesce(p_descendant_type, v_assoc.lowlevel_target);
end;
$$;

-- The tool's instances on targets and their schedules.
create sequence orhc_orachk_inst_seq;
create table orhc_orachk_inst (
  id                  bigint primary key,
  em_target           bytea not null unique,
  system_id           varchar(64),
  orachk_version      varchar(64),
  orachk_location     varchar(1024),
  auto_updatable      boolean,
  managed_externally  boolean,
  named_credentials   varchar(64),
  status              integer not null,
  procedure_guid      bytea,
  created_on          timestamp default now() not null,
  last_updated_on     timestamp default now() not null
);

create sequence orhc_orachk_freq_seq;
create table orhc_orachk_freq (
  id           bigint primary key,
  instance_id  bigint not null references orhc_orachk_inst on delete cascade,
  unit         varchar(16) not null,
  value        integer not null
);

-- Associates the target with the compliance standards of its system's associations.
create function orhc_orachk.assoc_cs_targets(p_system text, p_target_type text, p_target_guid bytea)
    returns void language sql as $$
  insert into cs_target_assoc (cs_name, target_guid, target_type)
  select distinct c.cs_name, p_target_guid, p_target_type
    from orhc_orachk_assoc_lookup a join orhc_orachk_cs c on c.assoc_key = a.assoc_key
   where a.system_id = p_system
  on conflict do nothing;
$$;

-- Removes the target's associations with the compliance standards of its system.
create function orhc_orachk.remove_cs_target_assoc(p_system text, p_target_guid bytea) returns void language sql as $$
  delete from cs_target_assoc
   where target_guid = p_target_guid
     and cs_name in (select c.cs_name from orhc_orachk_assoc_lookup a join orhc_orachk_cs c on c.assoc_key = a.assoc_key
                      where a.system_id = p_system);
$$;
