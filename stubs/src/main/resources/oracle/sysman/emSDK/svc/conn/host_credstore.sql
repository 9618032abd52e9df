-- Stand-in for the host's credential store: credential references by GUID, each as the kind it
-- was saved as (a CredReferenceType name). cred_name is the credential's name, or the set's name
-- for a credential set; target_name is the target a credential set's row is for; user_name and
-- password are the credential the row holds.
create table em_credential_store (
    guid        varchar(32) primary key,
    kind        varchar(32) not null,
    cred_name   varchar(256),
    cred_owner  varchar(256),
    target_name varchar(256),
    user_name   varchar(256),
    password    varchar(256)
);
