#!/usr/bin/env bash
# Starts the stand-in server of stubs/ and the client against it, in the run folder run/ (made from
# SCLdata/ and stubs/data/ at the first start, kept after).
set -e
cd "$(dirname "$0")"
[ -f target/scl-client-0.3.1.jar ] || mvn -B -q package -DskipTests
[ -d "run/C:/SCLdata" ] || { mkdir -p "run/C:" && cp -r SCLdata "run/C:/SCLdata"; }
[ -d run/server ] || cp -r stubs/data run/server
java stubs/SCLServer.java run/server &
trap 'kill $!' EXIT
until (exec 3<>/dev/tcp/127.0.0.1/4400) 2>/dev/null; do sleep 0.3; done
cd run
PATH="$PWD/../stubs:$PATH" java -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=8400 \
	-Djavax.net.ssl.trustStore=server/forum.p12 -Djavax.net.ssl.trustStorePassword=changeit -jar ../target/scl-client-0.3.1.jar 127.0.0.1
