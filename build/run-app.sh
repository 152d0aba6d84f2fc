#!/usr/bin/env bash
# Starts the app here: its start classes in Robolectric against the backend stand-in (AppConsole).
# Options: --tv (TvMainActivity, TV ui mode), --data URI, --extra key=value (repeatable; true/false
# are booleans), --push key=value,... (a push message to the push service; add --start to also
# start the app), --broadcast ACTION (to TvChannelReceiver). Commands on stdin: tap <text>,
# type <text>, back, key <name>, wait <ms>, shot <file>, notification (tap the last one),
# homescreen (the TV provider's channels, programs and Watch Next), program <title>, quit.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q -pl app.xml -am test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test >&2
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" \
  flix.gratis.host.AppConsole "$@"
