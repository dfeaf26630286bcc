#!/usr/bin/env bash
# The start command: runs the app in Robolectric from its launcher intent to MainActivity's first screen (AppStart).
# Robolectric's native graphics (needed for the picture) ships for Linux x86_64, macOS and Windows only.
set -euo pipefail
cd "$(dirname "$0")/.."
graphics=LEGACY
if [ "$(uname -s)-$(uname -m)" != "Linux-aarch64" ]; then graphics=NATIVE; fi
mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Drobolectric.graphicsMode=$graphics
