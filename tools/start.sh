#!/usr/bin/env bash
# The start command: builds, then boots the app under Robolectric (src/test/java/.../Start.java) and passes
# standard input to it, one command a line: tap ID or TEXT, type ID TEXT, back, wait MS, screen, open ACTIVITY, quit.
# The backend's host names point at this machine, where Start runs the backend stand-in (stubs/backend).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-classpath.txt >&2 </dev/null
# The VPN servers of backend/data.json are this machine too, where the core stand-in reaches the backend's port.
echo "127.0.0.1 localhost api.backend.example files.example api.ipify.org de1.vpn.example de2.vpn.example nl1.vpn.example fi1.vpn.example" > target/hosts
exec java --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Djdk.net.hosts.file=target/hosts \
  -Djavax.net.ssl.trustStore=stubs/backend/truststore.p12 -Djavax.net.ssl.trustStorePassword=backend \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" com.pelderio.v2ray.app.Start
