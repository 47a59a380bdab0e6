#!/usr/bin/env bash
# Reads a Maven log and prints each compiler error as "src/main/java/<path>:line:col message".
root=$(cd "$(dirname "$0")/.." && pwd)
sed -n -e "s#^\[ERROR\] file://$root/target/staged/\([^:]*\):\([0-9]*\):\([0-9]*\) #src/main/java/\1:\2:\3 #p" \
       -e "s#^\[ERROR\] $root/target/staged/\([^:]*\):\[\([0-9]*\),\([0-9]*\)\] #src/main/java/\1:\2:\3 #p" \
       -e "s#^\[ERROR\] $root/target/staged/\([^:]*\):\([0-9]*\):\([0-9]*\)\$#src/main/java/\1:\2:\3 compiler back-end failure#p" "$1" | sort -t: -k1,1 -k2,2n -s | uniq
