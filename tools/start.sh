#!/usr/bin/env bash
# The start command: builds, then boots the app under Robolectric (src/test/java/.../Start.java) and passes
# standard input to it, one command a line: tap ID, type ID TEXT, back, wait MS, screen, open ACTIVITY, quit.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-classpath.txt >&2
exec java -Drobolectric.usePreinstrumentedJars=false \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" com.pelderio.v2ray.app.Start
