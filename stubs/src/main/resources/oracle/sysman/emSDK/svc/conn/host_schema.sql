-- Stand-in for the host's own repository schema: its targets, their properties and associations,
-- and its message table, as the plug-in reads them.

create table mgmt$target (
  target_guid    bytea primary key,
  target_name    varchar(256) not null,
  target_type    varchar(64) not null,
  host_name      varchar(256),
  emd_url        varchar(512),
  manage_status  integer default 2 not null,
  unique (target_name, target_type)
);

create table mgmt$target_properties (
  target_guid     bytea not null references mgmt$target on delete cascade,
  property_name   varchar(64) not null,
  property_value  varchar(1024),
  primary key (target_guid, property_name)
);

-- Associations between targets: source contains, hosts, ... the associated target.
create table mgmt$target_associations (
  assoc_type          varchar(64) not null,
  source_target_guid  bytea not null references mgmt$target on delete cascade,
  assoc_target_guid   bytea not null references mgmt$target on delete cascade,
  primary key (assoc_type, source_target_guid, assoc_target_guid)
);

-- Translated messages by subsystem; country_code ' ' holds a language's messages for every country.
create table mgmt_messages (
  message_id     varchar(128) not null,
  subsystem      varchar(32) not null,
  language_code  varchar(8) not null,
  country_code   varchar(8) default ' ' not null,
  message        varchar(4000) not null,
  primary key (message_id, subsystem, language_code, country_code)
);

-- The host's configuration metadata: which configuration views a target type has.
create table gc_ecm_md_tables (
  target_type      varchar(64) not null,
  view_name        varchar(128) not null,
  full_table_path  varchar(256),
  primary key (target_type, view_name)
);

-- Configuration views of the collected configuration data, by target.
create table cm$mgmt_cluster_config (
  cm_target_type  varchar(64) not null,
  cm_target_name  varchar(256) not null,
  node_list       varchar(4000)
);

create table mgmt$si_switch_config (
  cm_target_type  varchar(64) not null,
  cm_target_name  varchar(256) not null,
  mgmt_ipaddress  varchar(64)
);

create table mgmt$si_strg_zfssa_ip_address (
  cm_target_type  varchar(64) not null,
  cm_target_name  varchar(256) not null,
  ip_address      varchar(64)
);
