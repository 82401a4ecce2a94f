#!/usr/bin/env bash
# The start: runs the app under Robolectric (see README). Commands on standard input, or a file as $1:
# click ID [N] | hold ID [N] | type ID [TEXT] | enter ID | rate ID N | back | wait SECONDS | background SECONDS | dump | shot FILE.png
# | speak TEXT | pick FILE.png | allow | deny | choose PACKAGE[/CLASS] | processtext TEXT | push TITLE | BODY | suite | quit
# Settings after the file go to the app's JVM, e.g. ./run-app.sh cmds.txt -Dapp.flow=TEST2 -Dremote.ShowReviewPrompt=false
# (remote.KEY=VALUE: a Firebase Remote Config value; see README).
set -euo pipefail
cd "$(dirname "$0")"
input=${1:--}; [ "$input" != "-" ] && input=$(realpath "$input")
MAVEN_OPTS=${MAVEN_OPTS:--Xmx8g -Xss8m} mvn -q -B test-compile dependency:build-classpath \
  -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test </dev/null
exec java -Xmx3g "${@:2}" --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Dapp.input="$input" \
  -cp "target/test-classes:target/classes:$(cat target/cp.txt)" \
  com.alvolor.all.languages.translator.free.voice.translation.AppDriver
