-- Sample host data for the start: the targets of the stand-in machine (all on this machine),
-- their properties and associations, and translated messages of the plug-in's subsystem.
insert into mgmt$target (target_guid, target_name, target_type, host_name, emd_url, manage_status) values
  ('\xA0000000000000000000000000000001', 'dbm01', 'oracle_dbmachine', 'localhost', 'https://localhost:3872/emd/main/', 2),
  ('\xA0000000000000000000000000000002', 'dbm01-cluster', 'cluster', 'localhost', 'https://localhost:3872/emd/main/', 2),
  ('\xA0000000000000000000000000000003', 'orcl', 'oracle_database', 'localhost', 'https://localhost:3872/emd/main/', 2),
  ('\xA0000000000000000000000000000004', 'ibsw01', 'oracle_ibswitch', 'localhost', 'https://localhost:3872/emd/main/', 2),
  ('\xA0000000000000000000000000000005', 'localhost', 'host', 'localhost', 'https://localhost:3872/emd/main/', 2);

insert into mgmt$target_properties values
  ('\xA0000000000000000000000000000002', 'OracleHome', '/u01/app/19.0.0/grid'),
  ('\xA0000000000000000000000000000003', 'DBName', 'ORCL'),
  ('\xA0000000000000000000000000000004', 'Hostname', 'ibsw01.localdomain');

insert into mgmt$target_associations values
  ('contains', '\xA0000000000000000000000000000001', '\xA0000000000000000000000000000002'),
  ('contains', '\xA0000000000000000000000000000001', '\xA0000000000000000000000000000004'),
  ('contains', '\xA0000000000000000000000000000002', '\xA0000000000000000000000000000003'),
  ('member_of', '\xA0000000000000000000000000000002', '\xA0000000000000000000000000000001');

insert into mgmt_messages (message_id, subsystem, language_code, country_code, message) values
  ('ORHC_HELLO', 'ORHC', 'en', ' ', 'Health check'),
  ('ORHC_HELLO', 'ORHC', 'fr', ' ', 'Contrôle de santé'),
  ('ORACHK_Q_ROOT_PASSWORD', 'ORHC', 'fr', ' ', 'Mot de passe de root sur les nœuds du cluster'),
  ('ORACHK_Q_DB_PASSWORD', 'ORHC', 'fr', ' ', 'Mot de passe de SYS dans la base {0}'),
  ('ORACHK_Q_IBSW_PASSWORD', 'ORHC', 'fr', ' ', 'Mot de passe de root sur le commutateur InfiniBand {0}');
