#!/usr/bin/env bash
# Starts the lender's API stand-in (stubs/server) on 127.0.0.1 as its own process, then starts the
# app on Robolectric pointed at it (src/launch: Launcher). PORT picks the server's port (default 8089).
set -euo pipefail
cd "$(dirname "$0")"
PORT=${PORT:-8089}
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt
java -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" lenderapi.LoanApiServer "$PORT" > target/server.log 2>&1 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT
for _ in $(seq 1 50); do grep -q listening target/server.log && break; sleep 0.2; done
echo "lender's API stand-in: http://127.0.0.1:$PORT/panda_loan/ (its output: target/server.log)"
mvn -q -B surefire:test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false \
    -Dpandaloan.domain="http://127.0.0.1:$PORT/panda_loan/"
