#!/usr/bin/env bash
# Quick check of some files, for work on one part: compiles the given files or folders (paths under
# src/main/java, listed or not in build/excluded.txt) with kotlinc and javac against the classes of the
# last good build (target/snapshot, made by build/snapshot.sh) and the libraries, and prints the errors
# as "src/main/java/<path>:line:col message". Needs about 1-4 GB; the whole-tree report is build/errors.sh.
# Usage: bash build/check.sh pl/dorlelor/square/lib [more paths ...]   (exit 0: no errors)
set -uo pipefail
cd "$(dirname "$0")/.."
root=$PWD
# at most five checks at once on this machine
for i in 1 2 3 4 5 0; do [ $i = 0 ] && { exec 8>/tmp/square-check.1.lock; flock 8; break; }; exec 8>/tmp/square-check.$i.lock; flock -n 8 && break; done
m2=${M2_REPO:-$HOME/.m2/repository}
snap=$root/target/snapshot
[ -d "$snap/classes" ] || { echo "no target/snapshot yet: run bash build/snapshot.sh after a good build"; exit 2; }
work=$(mktemp -d /tmp/check.XXXXXX); trap 'rm -rf "$work"' EXIT
for p in "$@"; do find "$root/src/main/java/${p#src/main/java/}" -type f \( -name '*.kt' -o -name '*.java' \); done | sort -u > "$work/files"
[ -s "$work/files" ] || { echo "no files under: $*"; exit 2; }
cp_libs=$(cat "$snap/classpath.txt")
cp="$snap/classes:$cp_libs"
kc=$m2/org/jetbrains/kotlin
ccp="$kc/kotlin-compiler/2.1.20/kotlin-compiler-2.1.20.jar:$kc/kotlin-stdlib/2.1.20/kotlin-stdlib-2.1.20.jar:$kc/kotlin-script-runtime/2.1.20/kotlin-script-runtime-2.1.20.jar:$kc/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$m2/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$m2/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar:$m2/org/jetbrains/annotations/13.0/annotations-13.0.jar"
mkdir -p "$work/out"
kstatus=0; : > "$work/klog"
grep -q '\.kt$' "$work/files" && { java -Xmx${CHECK_XMX:-3g} -cp "$ccp" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -nowarn -jvm-target 17 \
    -Xskip-metadata-version-check -Xfriend-paths="$snap/classes" \
    -Xplugin="$kc/kotlin-compose-compiler-plugin/2.1.20/kotlin-compose-compiler-plugin-2.1.20.jar" \
    -Xplugin="$kc/kotlin-serialization-compiler-plugin/2.1.20/kotlin-serialization-compiler-plugin-2.1.20.jar" \
    -cp "$cp" -d "$work/out" $(cat "$work/files") > "$work/klog" 2>&1 || kstatus=$?; }
sed -n "s#^\($root/\)\{0,1\}\(src/main/java/[^:]*\):\([0-9]*\):\([0-9]*\): error: #\2:\3:\4 #p" "$work/klog" | sort -t: -k1,1 -k2,2n -s | uniq > "$work/errors"
if [ $kstatus -ne 0 ] && [ ! -s "$work/errors" ]; then cat "$work/klog" | head -40; exit 1; fi
if [ $kstatus -eq 0 ] && grep -q '\.java$' "$work/files"; then
    javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 --release 17 -proc:none -cp "$work/out:$cp" -d "$work/out" $(grep '\.java$' "$work/files") > "$work/jlog" 2>&1 ||
        awk -v r="$root/" 'index($0, r "src/main/java/") == 1 && / error: / { if (e) print e; sub(r, ""); sub(/: error: /, ":0 "); e = $0; next }
            /^ *(symbol|location): / && e { sub(/^ */, " "); e = e $0; next } END { if (e) print e }' "$work/jlog" >> "$work/errors"
fi
cat "$work/errors"
n=$(wc -l < "$work/errors")
echo "== $n errors in $(cut -d: -f1 "$work/errors" | sort -u | wc -l) of $(wc -l < "$work/files") files"
[ "$n" -eq 0 ]
