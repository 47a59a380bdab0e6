#!/usr/bin/env bash
# Compiles every file of src/main/java, whatever build/excluded.txt says, and writes the compiler's
# errors grouped by file: target/errors/by-file.txt (path:line:col message, sorted by path) and
# target/errors/counts.txt (errors per file). kotlinc stops after its front end when there are errors,
# so javac's errors in Java files show only once the Kotlin side compiles.
# Usage: bash build/errors.sh            (MAVEN_OPTS defaults to -Xmx14g)
set -uo pipefail
cd "$(dirname "$0")/.."
exec 9>/tmp/square-build.lock; flock 9  # one whole-tree compile at a time on this machine
mkdir -p target/errors
MAVEN_OPTS=${MAVEN_OPTS:--Xmx14g} mvn -B compile -Dstage=all > target/errors/log.txt 2>&1
status=$?
bash build/parse-errors.sh target/errors/log.txt > target/errors/by-file.txt
cut -d: -f1 target/errors/by-file.txt | sort | uniq -c | sort -rn > target/errors/counts.txt
echo "mvn exit $status; $(wc -l < target/errors/by-file.txt) errors in $(wc -l < target/errors/counts.txt) files: target/errors/by-file.txt"
