#!/usr/bin/env bash
# Mirrors src/main/java into target/src-filtered as symbolic links, leaving out the files named in
# pom.xml's build.excludes (paths relative to src/main/java), so that kotlinc and javac see the same set.
# Usage: filter-sources.sh <src dir> <dest dir> "<excluded paths, white-space separated>"
set -euo pipefail
SRC=$(cd "$1" && pwd); DEST=$2; EXCLUDES=" $(echo ${3:-}) "
rm -rf "$DEST"; mkdir -p "$DEST"
cd "$SRC"
find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | while read -r f; do
  case "$EXCLUDES" in *" $f "*) continue ;; esac
  mkdir -p "$DEST/$(dirname "$f")"; ln -s "$SRC/$f" "$DEST/$f"
done
