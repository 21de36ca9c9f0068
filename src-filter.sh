#!/bin/bash
# Copies src/main/java to target/src-main, the build's source root, less the files named in the
# arguments (pom.xml's build.excluded: paths relative to src/main/java, split on white space).
# Usage: src-filter.sh [excluded files]      (working directory: the project)
set -euo pipefail
rm -rf target/src-main
mkdir -p target
cp -r src/main/java target/src-main
for f in $*; do rm -f "target/src-main/$f"; done
