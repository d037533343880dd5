#!/bin/sh
# Maven puts no AAR on a class path: this fetches each AAR named in aars.txt (or on the
# command line), unzips it under target/aar/NAME (classes.jar, res/, ...) and installs its
# classes.jar into the local repository as the plain jar GROUP.local:NAME:VERSION.
# scripts/aapt.sh then takes every target/aar/NAME/res.
set -e
cd "$(dirname "$0")/.."
[ $# -gt 0 ] || set -- $(grep -v '^#' aars.txt)
for coord in "$@"; do
  g=${coord%%:*}; rest=${coord#*:}; a=${rest%%:*}; v=${rest#*:}
  f="$HOME/.m2/repository/$(echo "$g" | tr . /)/$a/$v/$a-$v.aar"
  [ -f "$f" ] || mvn -q -B dependency:get -Dartifact="$g:$a:$v:aar" -Dtransitive=false
  rm -rf "target/aar/$a"; mkdir -p "target/aar/$a"
  (cd "target/aar/$a" && unzip -oq "$f")
  [ -f "target/aar/$a/classes.jar" ] || continue
  mvn -q -B install:install-file -Dfile="target/aar/$a/classes.jar" \
      -DgroupId="$g.local" -DartifactId="$a" -Dversion="$v" -Dpackaging=jar
done
