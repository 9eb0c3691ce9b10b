#!/bin/sh
# Stands in for starting the Unity game on a phone: builds the project, then runs the Unity runner
# (cn.elvator.host.UnityRunner) on the test class path, reading one call a line.
#
#   stubs/host/unity.sh [--echo] [--verbose] [--log] [calls-file]
#
# Reads the calls from calls-file, or from standard input (typed or piped) when none is given.
#   --echo     print each input line as "> line" before its output
#   --verbose  print the platform-server stand-in's requests and answers to stderr
#   --log      send android.util.Log (the SDK's Logger) to stderr
# Environment: MVN_OFFLINE=1 keeps Maven offline (-o); BUILD_DIR as the pom's build.dir.
# Maven's output goes to stderr, so stdout holds only the runner's lines.
set -e
ROOT=$(cd "$(dirname "$0")/../.." && pwd)

JAVA_PROPS=""
while [ $# -gt 0 ]; do
    case "$1" in
        --echo) JAVA_PROPS="$JAVA_PROPS -Dunity.echo=true"; shift ;;
        --verbose) JAVA_PROPS="$JAVA_PROPS -Dunity.verbose=true"; shift ;;
        --log) JAVA_PROPS="$JAVA_PROPS -Dunity.log=true"; shift ;;
        --) shift; break ;;
        -*) echo "unknown option $1" >&2; exit 2 ;;
        *) break ;;
    esac
done
INPUT="$1"
if [ -n "$INPUT" ]; then
    if [ ! -r "$INPUT" ]; then
        echo "cannot read $INPUT" >&2
        exit 2
    fi
    INPUT=$(cd "$(dirname "$INPUT")" && pwd)/$(basename "$INPUT")
fi
cd "$ROOT"

OFFLINE=""
[ "${MVN_OFFLINE:-0}" = "1" ] && OFFLINE="-o"
BUILD="${BUILD_DIR:-$ROOT/target}"
MVN_BUILD=""
[ -n "$BUILD_DIR" ] && MVN_BUILD="-Dbuild.dir=$BUILD_DIR"

mvn -B -q -Dstyle.color=never $OFFLINE $MVN_BUILD test-compile 1>&2
CP_FILE="$BUILD/unity.classpath"
if [ ! -s "$CP_FILE" ] || [ pom.xml -nt "$CP_FILE" ]; then
    mvn -B -q -Dstyle.color=never $OFFLINE $MVN_BUILD dependency:build-classpath -Dmdep.outputFile="$CP_FILE" 1>&2
fi
CP="$BUILD/test-classes:$BUILD/classes:$BUILD/aar/monitor/classes.jar:$(cat "$CP_FILE")"

run() {
    exec java -Drobolectric.usePreinstrumentedJars=false \
        -Djdk.net.hosts.file="$ROOT/stubs/host/hosts" \
        $JAVA_PROPS -cp "$CP" cn.elvator.host.UnityRunner
}
if [ -n "$INPUT" ]; then
    run < "$INPUT"
else
    run
fi
