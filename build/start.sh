#!/bin/bash
# Starts the program in its host, Robolectric, as a phone's launcher would (host.Start in src/test/java).
# Usage: build/start.sh [-Dstart.permission=false] [-Dstart.component=CLASS] [-Dstart.action=A] [-Dstart.data=URI] [-Dstart.extras=k=v,...]
# Prints the visible text of the screen and saves a picture of it to target/screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile
mvn -B -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-classpath.txt > /dev/null
exec java -Drobolectric.usePreinstrumentedJars=false "$@" \
    -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" host.Start
