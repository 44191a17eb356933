#!/bin/sh
# The start: builds the app, then boots it on the phone stand-in (stubs/start/stubs/Start.java) with the
# drive and server stand-ins. ./start.sh [--no-build] [--drive DIR] [--out DIR] [--settle MS] [--no-usb-host] [TAP ...]
set -e
cd "$(dirname "$0")"
if [ "$1" = "--no-build" ]; then shift; else
  mvn -q -B -DskipTests clean test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/start.classpath
fi
# the phone's logcat (stubs/start/bin/logcat) and the log it prints
export PATH="$PWD/stubs/start/bin:$PATH" PHONE_LOG="$PWD/target/phone.log"
exec java -Xmx6g -Xss16m --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false \
  -Djava.library.path=target/native -cp "target/test-classes:target/classes:$(cat target/start.classpath)" stubs.Start "$@"
