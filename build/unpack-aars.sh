#!/usr/bin/env bash
# Unpacks each AAR in $1/aars to $1/aar/<name>, merges their classes.jar files into $1/classes and
# writes the libraries' manifest packages, colon-separated, to $1/aar/packages.txt (aapt's
# --extra-packages).
set -euo pipefail
target=$1
rm -rf "$target/aar"
mkdir -p "$target/aar" "$target/classes"
packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$target/aar/$name"
    [ -f "$target/aar/$name/classes.jar" ] && unzip -qo "$target/aar/$name/classes.jar" -d "$target/classes" -x 'META-INF/*'
    if [ -d "$target/aar/$name/res" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$target/aar/$name/AndroidManifest.xml" | head -n 1)")
    fi
done
(IFS=:; echo "${packages[*]}") > "$target/aar/packages.txt"
