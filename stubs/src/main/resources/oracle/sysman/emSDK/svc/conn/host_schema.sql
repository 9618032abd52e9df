-- Stand-in for the host's own repository schema: the host tables and functions the plug-in reads.
-- Later stand-ins add to it.
select 1;
