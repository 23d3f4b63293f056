#!/usr/bin/env bash
# Mirrors src/main/java into target/included-src (symlinks), leaving out every file that README's
# "Files outside the build" section lists as a line "- `src/main/java/...`: why".
set -euo pipefail
base=$1; target=$2; out=$target/included-src
rm -rf "$out"; mkdir -p "$out"
sed -n 's/^- `\(src\/main\/java\/[^`]*\)`.*/\1/p' "$base/README.md" | sort -u > "$target/excluded.txt"
cd "$base"
find src/main/java -type f \( -name '*.kt' -o -name '*.java' \) | sort | comm -23 - "$target/excluded.txt" | while read -r f; do
  d=$out/${f#src/main/java/}; mkdir -p "$(dirname "$d")"; ln -s "$base/$f" "$d"
done
