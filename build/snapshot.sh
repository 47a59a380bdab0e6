#!/usr/bin/env bash
# After a good build: keeps its classes, R sources and library class path in target/snapshot for build/check.sh.
set -euo pipefail
cd "$(dirname "$0")/.."
[ -f target/classpath.txt ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -DincludeScope=compile >/dev/null
rm -rf target/snapshot.new; mkdir -p target/snapshot.new
cp -r target/classes target/snapshot.new/classes
cp -r target/generated-sources/r target/snapshot.new/r
cp target/classpath.txt target/snapshot.new/classpath.txt
rm -rf target/snapshot.old; [ -d target/snapshot ] && mv target/snapshot target/snapshot.old
mv target/snapshot.new target/snapshot; rm -rf target/snapshot.old
