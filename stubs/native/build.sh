#!/bin/bash
# Builds the stand-in for the carousel's native library "native-lib" (native-lib.c: a renderer that draws
# nothing and keeps the carousel's state) into <outdir>/libnative-lib.so, for the JVM that runs the tests.
# Usage: bash stubs/native/build.sh <outdir>
set -euo pipefail
out="${1:?usage: build.sh <outdir>}"
here="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
if [ -z "${JAVA_HOME:-}" ]; then
    JAVA_HOME="$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")"
fi
mkdir -p "$out"
os="$(uname -s | tr '[:upper:]' '[:lower:]')"
${CC:-gcc} -shared -fPIC -O2 -Wall \
    -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/$os" \
    -o "$out/libnative-lib.so" "$here/native-lib.c" -lpthread
