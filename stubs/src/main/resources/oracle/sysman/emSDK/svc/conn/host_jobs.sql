-- Stand-in for the host's job system, deployment procedures, configuration-extension data and
-- compliance evaluation, as the plug-in's procedure steps and job commands use them.

-- Deployment procedures: each submission with its configuration (serialised ConfigData), its
-- executions (SCHEDULED, RUNNING, SUCCEEDED, FAILED) and the step runs of each execution.
create table proc_submissions (
  submission_guid    varchar(32) primary key,
  procedure_name     varchar(128) not null,
  procedure_version  varchar(32) not null,
  configuration      bytea not null,
  submitted_at       timestamp default now() not null
);

create table proc_executions (
  execution_guid   varchar(32) primary key,
  submission_guid  varchar(32) not null references proc_submissions on delete cascade,
  seq              bigserial not null,
  status           varchar(16) not null,
  error            text,
  started_at       timestamp,
  ended_at         timestamp
);

create table proc_step_runs (
  execution_guid  varchar(32) not null references proc_executions on delete cascade,
  run_no          integer not null,
  step_no         integer not null,
  step_name       varchar(256) not null,
  target_name     varchar(256) not null,
  status          varchar(16) not null,
  output          text,
  primary key (execution_guid, run_no)
);

-- Configuration extensions deployed on targets.
create table ccs_deployments (
  target_guid  bytea not null,
  target_type  varchar(64) not null,
  ce_name      varchar(256) not null,
  location     varchar(1024),
  deployed_at  timestamp default now() not null,
  primary key (target_guid, ce_name)
);

-- Data collected through configuration extensions: a value for each target, container and attribute.
create table mgmt$ccs_data (
  cm_target_guid  bytea not null,
  container       varchar(256) not null,
  attr            varchar(256) not null,
  value           text
);

-- Compliance standards and the targets each is associated with.
create table cs_target_assoc (
  cs_name      varchar(256) not null,
  target_guid  bytea not null,
  target_type  varchar(64) not null,
  primary key (cs_name, target_guid)
);

-- Jobs: the parameters a step publishes for later steps and each step's output.
create table job_params (
  job_id  varchar(64) not null,
  name    varchar(128) not null,
  idx     integer not null,
  value   text,
  primary key (job_id, name, idx)
);

create table job_output (
  job_id     varchar(64) not null,
  step_name  varchar(128) not null,
  seq        bigserial not null,
  text       text
);

-- Collection of short strings, as bound through oracle.sql.ARRAY.
create domain mgmt_short_string_array as text[];

-- Compliance evaluation: each request to evaluate a target's collected data.
create table compliance_eval_requests (
  id               bigserial primary key,
  target_guid      bytea not null,
  collection_type  text,
  source_name      text,
  data_sources     text[],
  start_time       timestamp,
  end_time         timestamp,
  force_flag       integer,
  requested_at     timestamp default now() not null
);

drop schema if exists gc_compliance_eval cascade;
create schema gc_compliance_eval;

create function gc_compliance_eval.add_collection(p_target_guid bytea, p_collection_type text,
    p_source_name text, p_data_sources mgmt_short_string_array, p_start_time timestamp,
    p_end_time timestamp, p_force_flag integer) returns void language sql as $$
  insert into compliance_eval_requests (target_guid, collection_type, source_name, data_sources,
    start_time, end_time, force_flag)
  values (p_target_guid, p_collection_type, p_source_name, p_data_sources, p_start_time, p_end_time, p_force_flag);
$$;
