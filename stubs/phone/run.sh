#!/bin/bash
# Stand-in for the phone's touch screen and display: runs the app under Robolectric; commands on stdin, the screen on stdout.
# BUILD_DIR (default target) is the build folder, HOSTS_FILE another hosts file than stubs/hosts; `help` lists the commands.
set -e
cd "$(dirname "$0")/../.."
T=$(realpath -m "${BUILD_DIR:-target}")
if [ ! -f "$T/phone.cp" ] || [ -n "$(find pom.xml src stubs -newer "$T/phone.cp" -print -quit)" ]; then
	mvn -q -B -Dbuild.dir="$T" test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile="$T/phone.cp" </dev/null >&2
fi
# the JVM settings surefire gets: pom.xml's <app.jvm.args>, its properties filled in
A='${app.jvm.args}'
for i in 1 2 3 4; do
	A=${A//'${project.basedir}'/"$PWD"}; A=${A//'${project.build.directory}'/"$T"}; A=${A//'${build.dir}'/"$T"}
	while read -r k v; do A=${A//"\${$k}"/"$v"}; done < <(sed -n '/<properties>/,/<\/properties>/s:^ *<\([a-z.]*\)>\(.*\)</\1>.*:\1 \2:p' pom.xml)
done
[ -z "$HOSTS_FILE" ] || A=${A//"$PWD/stubs/hosts"/"$(realpath "$HOSTS_FILE")"}
echo "phone: Robolectric's messages go to $T/phone.log" >&2
exec java $A -Dbuild.dir="$T" -cp "$T/test-classes:$T/classes:$T/monitor/classes.jar:$(cat "$T/phone.cp")" phone.Phone 2>"$T/phone.log"
