#!/usr/bin/env bash
# Stand-in for the host's repository database: a PostgreSQL cluster on this machine.
# Usage: stubs/repo.sh start|stop|status
# Settings: ORHC_PGPORT (default 55432), ORHC_PGDATA (default /tmp/orhc-pg-$ORHC_PGPORT).
# The cluster runs as user postgres; the plug-in reaches it through ORHC_REPO_URL
# (default jdbc:postgresql://localhost:$ORHC_PGPORT/postgres?user=postgres).
set -euo pipefail
PORT=${ORHC_PGPORT:-55432}
DATA=${ORHC_PGDATA:-/tmp/orhc-pg-$PORT}
BIN=$(ls -d /usr/lib/postgresql/*/bin 2>/dev/null | sort -V | tail -n 1 || true)
if [ -z "$BIN" ] || [ ! -x "$BIN/initdb" ]; then
  if [ "$(id -u)" = 0 ]; then
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null
    BIN=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -n 1)
  else
    echo "repo.sh: PostgreSQL server binaries not found" >&2; exit 1
  fi
fi
as_pg() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi; }

case "${1:-start}" in
  start)
    if [ ! -f "$DATA/PG_VERSION" ]; then
      mkdir -p "$DATA"; [ "$(id -u)" = 0 ] && chown postgres "$DATA"
      as_pg "$BIN/initdb" -D "$DATA" -A trust -U postgres >/dev/null
    fi
    if ! as_pg "$BIN/pg_ctl" -D "$DATA" status >/dev/null 2>&1; then
      as_pg "$BIN/pg_ctl" -D "$DATA" -w -l "$DATA/server.log" \
        -o "-p $PORT -k /tmp -c listen_addresses=localhost" start >/dev/null
    fi
    echo "repository running on port $PORT" ;;
  stop)
    as_pg "$BIN/pg_ctl" -D "$DATA" -w stop -m fast >/dev/null 2>&1 || true
    echo "repository stopped" ;;
  status)
    as_pg "$BIN/pg_ctl" -D "$DATA" status ;;
  *) echo "usage: $0 start|stop|status" >&2; exit 2 ;;
esac
