#!/usr/bin/env bash
# The app's start: Robolectric starts MeltelinApp and its launcher (AuthActivity) against the
# backend stand-in (stubs/backend), signs in as the seeded user ada@harbor.example and reaches the
# Home tab (src/test/java/com/meltelin/android/AppStartTest.kt). Extra arguments go to Maven
# (e.g. -o for offline).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B "$@" test -Dtest=AppStartTest -Dsurefire.failIfNoSpecifiedTests=false
echo "Screens of the start: $(pwd)/target/start-screens/"
ls target/start-screens/*.png
