#!/usr/bin/env bash
# Start the app for a person to try: builds, then a plain JVM whose main() (Launcher) starts the wallet
# stand-in server and runs the app from its launcher activity (Splash) in a Robolectric sandbox, reading
# commands from the terminal:
#   tree | type ID TEXT | paste ID TEXT | click ID | enter ID | pick ID TEXT | back | start ACTIVITY | sms | form NAME=VALUE ... | push KEY=VALUE ... | notification | shot FILE.png | quit
# usage: ./run-app.sh [ActivityName]          commands from a pipe: printf 'tree\nquit\n' | ./run-app.sh
# Options as JVM properties, e.g. JAVA_OPTS=-Dlauncher.qualifiers=w411dp-h891dp-xxhdpi (-Dlauncher.location=LAT,LNG: the device's fix)
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile
# separate call: -DexcludeTypes=aar would also reach the pom's copy-dependencies of the AARs
mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt -DexcludeTypes=aar
exec java ${JAVA_OPTS:-} -Drobolectric.usePreinstrumentedJars=false -Djava.library.path=target/native \
  -Dstubs.settings=stubs/server/data/settings.properties \
  -Djavax.net.ssl.trustStore=stubs/server/data/payu-host.p12 -Djavax.net.ssl.trustStorePassword=standin \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" \
  com.tornetro.oxigenwallet.launcher.Launcher "$@"
