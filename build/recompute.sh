#!/usr/bin/env bash
# Brings files off build/excluded.txt as they compile. Each file of the list that lies under one of
# the given paths (relative to src/main/java; none given: every listed file) is tried: the build is
# compiled with them, the tried files that the compiler reports errors in go back on the list, and
# this repeats until the build compiles (taking one file off can break another that uses it).
# Only tried files go back on the list: an error in a file that was already in the build stops the run.
# Usage: bash build/recompute.sh [pl/dorlelor/square/lib ...]
set -uo pipefail
{  # read whole before running: the script may change while it runs
cd "$(dirname "$0")/.."
exec 9>/tmp/square-build.lock; flock 9  # one whole-tree compile at a time on this machine
list=build/excluded.txt
mkdir -p target/recompute
grep -v '^\s*\(#\|$\)' "$list" | sort -u > target/recompute/before.txt
if [ -n "${TRY_FILE:-}" ]; then sort -u "$TRY_FILE" > target/recompute/tried.txt
elif [ $# -eq 0 ]; then cp target/recompute/before.txt target/recompute/tried.txt
else printf '%s\n' "$@" | sed 's#/*$##' > target/recompute/prefixes.txt
    awk 'NR==FNR { p[NR]=$0; n=NR; next } { for (i=1;i<=n;i++) if ($0==p[i] || index($0, p[i] "/")==1) { print; next } }' \
        target/recompute/prefixes.txt target/recompute/before.txt > target/recompute/tried.txt
fi
echo "trying $(wc -l < target/recompute/tried.txt) of $(wc -l < target/recompute/before.txt) listed files"
comm -23 target/recompute/before.txt target/recompute/tried.txt > target/recompute/now.txt
round=0
while :; do
    round=$((round + 1))
    { grep '^#' "$list"; cat target/recompute/now.txt; } > "$list.new" && mv "$list.new" "$list"
    python3 build/java-closure.py
    grep -v '^\s*\(#\|$\)' "$list" | sort -u > target/recompute/now.txt
    MAVEN_OPTS=${MAVEN_OPTS:--Xmx14g} mvn -B compile > target/recompute/log.txt 2>&1 && { echo "round $round: compiles"; break; }
    bash build/parse-errors.sh target/recompute/log.txt | cut -d: -f1 | sed 's#^src/main/java/##' | sort -u > target/recompute/failed.txt
    comm -12 target/recompute/failed.txt target/recompute/tried.txt > target/recompute/back.txt
    if [ ! -s target/recompute/failed.txt ] || comm -23 target/recompute/failed.txt target/recompute/tried.txt | grep -q .; then
        echo "round $round: errors outside the tried files (or none parsed); see target/recompute/log.txt:"
        comm -23 target/recompute/failed.txt target/recompute/tried.txt | head -20
        if [ ! -s target/recompute/back.txt ]; then  # nothing to put back: leave the list as it was
            { grep '^#' "$list"; cat target/recompute/before.txt; } > "$list.new" && mv "$list.new" "$list"; exit 1
        fi
    fi
    echo "round $round: $(wc -l < target/recompute/back.txt) tried files fail"
    sort -u target/recompute/now.txt target/recompute/back.txt -o target/recompute/now.txt
done
bash build/snapshot.sh
echo "$(wc -l < target/recompute/now.txt) files left out (were $(wc -l < target/recompute/before.txt))"
exit
}
