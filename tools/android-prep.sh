#!/usr/bin/env bash
# Android build step for a plain Maven build; run by maven-antrun-plugin in generate-sources, after
# maven-dependency-plugin has copied every AAR dependency to target/aar-files/ (compile scope) and
# target/test-aar-files/ (test scope).
#
#  1. Unzip each AAR to target/aars/<name>/ (target/test-aars/ for the test ones) and unpack its
#     classes.jar and libs/*.jar into target/classes (target/test-classes), which kotlinc, javac
#     and surefire already have on their class paths.
#  2. aapt2 compile: each AAR's res/ and the app's src/main/res, one zip of .flat files each.
#  3. aapt2 link against framework-res.apk: the resources apk Robolectric loads, plus R.java for the
#     app package, the extra app packages and every library package whose classes (or the app's
#     sources) use its own R, all with the same ids. javac compiles those R.java straight into
#     target/classes, so kotlinc and javac read them as classes.
#  4. Write com/android/tools/test_config.properties into target/test-classes for Robolectric.
#  5. Link the files that are in the build (src/main/java less tools/out-of-build.txt) into
#     target/src-in, which both compilers read.
#
# Steps 1-3 rerun only when an input changed; they then start from empty target/classes and
# target/test-classes, so no class compiled against old R ids or an old AAR survives.
set -euo pipefail

: "${PROJECT_DIR:?}" "${BUILD_DIR:?}"
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
EXTRA_R_PACKAGES=${EXTRA_R_PACKAGES:-}
AAPT2=${AAPT2:-aapt2}
JAVAC=${JAVA_HOME:+$JAVA_HOME/bin/}javac
JAVA_RELEASE=${JAVA_RELEASE:-17}
MIN_SDK=${MIN_SDK:-21}
TARGET_SDK=${TARGET_SDK:-29}

MANIFEST="$PROJECT_DIR/src/main/AndroidManifest.xml"
APP_RES="$PROJECT_DIR/src/main/res"
APP_ASSETS="$PROJECT_DIR/src/main/assets"
AARS="$BUILD_DIR/aars"
TEST_AARS="$BUILD_DIR/test-aars"
OUT="$BUILD_DIR/android"
GEN="$BUILD_DIR/generated-sources/r"
CLASSES="$BUILD_DIR/classes"
TEST_CLASSES="$BUILD_DIR/test-classes"
APK="$OUT/resources.ap_"
# resource ids that the code names by number keep those numbers
STABLE_IDS="$PROJECT_DIR/tools/stable-ids.txt"

command -v "$AAPT2" >/dev/null || { echo "android-prep: $AAPT2 not found (apt-get install aapt)" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-prep: unzip not found (apt-get install unzip)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

# Everything the outputs depend on.
STAMP=$(
  { ls -l --time-style=+%s "$BUILD_DIR/aar-files" "$BUILD_DIR/test-aar-files" 2>/dev/null
    [ -d "$APP_RES" ] && find "$APP_RES" -type f -printf '%p %T@\n'
    [ -d "$APP_ASSETS" ] && find "$APP_ASSETS" -type f -printf '%p %T@\n'
    stat -c '%n %Y' "$MANIFEST" "$FRAMEWORK_RES" "$0" "$STABLE_IDS"
    echo "$EXTRA_R_PACKAGES $MIN_SDK $TARGET_SDK $JAVA_RELEASE"
  } | sort | md5sum | cut -d' ' -f1
)

if [ "$(cat "$OUT/.stamp" 2>/dev/null)" != "$STAMP" ] || [ ! -f "$APK" ] || [ ! -f "$CLASSES/.android-prep" ]; then
  rm -rf "$OUT" "$GEN" "$AARS" "$TEST_AARS" "$CLASSES" "$TEST_CLASSES"
  mkdir -p "$OUT/compiled" "$GEN" "$CLASSES" "$TEST_CLASSES"
  jobs=$(nproc 2>/dev/null || echo 2)

  # ---- 1. AARs -> classes ----------------------------------------------------------------------
  unzip_aars() { # $1 = dir of .aar files, $2 = where to unzip them
    local f
    mkdir -p "$2"
    for f in "$1"/*.aar; do
      [ -f "$f" ] || continue
      # exit code 11 only means that some of the names matched nothing in that AAR
      unzip -qo "$f" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' \
        -d "$2/$(basename "$f" .aar)" 2>/dev/null || [ $? -eq 11 ]
    done
  }
  unpack_classes() { # $1 = dir of unzipped AARs, $2 = class output dir
    local d j
    for d in "$1"/*/; do
      for j in "$d"classes.jar "$d"libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$2"
      done
    done
    rm -f "$2/META-INF/MANIFEST.MF" "$2/module-info.class"
  }
  unzip_aars "$BUILD_DIR/aar-files" "$AARS"
  unzip_aars "$BUILD_DIR/test-aar-files" "$TEST_AARS"
  unpack_classes "$AARS" "$CLASSES"
  unpack_classes "$TEST_AARS" "$TEST_CLASSES"

  # ---- 2. aapt2 compile ------------------------------------------------------------------------
  lib_res=()   # AARs with resources, linked in name order; the app's res goes last and overrides
  lib_pkgs=()  # library packages that need their own R class
  for d in "$AARS"/*/; do
    name=$(basename "$d")
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      lib_res+=("$name")
    fi
    if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      if [ -n "$pkg" ]; then
        if { [ -f "$d/classes.jar" ] && { unzip -p "$d/classes.jar" || true; } | grep -aqF "${pkg//.//}/R\$"; } ||
           grep -rqF "$pkg.R" "$PROJECT_DIR/src" 2>/dev/null; then
          lib_pkgs+=("$pkg")
        fi
      fi
    fi
  done
  printf '%s\n' "${lib_res[@]}" | xargs -r -P "$jobs" -I{} \
    "$AAPT2" compile --dir "$AARS/{}/res" -o "$OUT/compiled/{}.zip"
  overlays=()
  for name in "${lib_res[@]}"; do overlays+=(-R "$OUT/compiled/$name.zip"); done
  if [ -d "$APP_RES" ]; then
    "$AAPT2" compile --no-crunch --dir "$APP_RES" -o "$OUT/compiled/app.zip"   # crunching would drop the APNG frames (audio icons)
    overlays+=(-R "$OUT/compiled/app.zip")
  fi

  # ---- 3. aapt2 link + R classes ---------------------------------------------------------------
  assets=()   # AAR assets (threetenabp's TZDB.dat) go into the resources apk
  for d in "$AARS"/*/assets; do [ -d "$d" ] && assets+=(-A "$d"); done
  [ -d "$APP_ASSETS" ] && assets+=(-A "$APP_ASSETS")   # the app's own assets (floor-plan blank tile)
  extra=$(printf '%s\n' ${EXTRA_R_PACKAGES//:/ } "${lib_pkgs[@]}" | sort -u | paste -sd: -)
  "$AAPT2" link \
    -I "$FRAMEWORK_RES" \
    --manifest "$MANIFEST" \
    --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
    --auto-add-overlay \
    --stable-ids "$STABLE_IDS" \
    --java "$GEN" \
    --extra-packages "$extra" \
    --output-text-symbols "$OUT/R.txt" \
    -o "$APK" \
    "${assets[@]}" \
    "${overlays[@]}"
  find "$GEN" -name R.java > "$OUT/r-sources.txt"
  "$JAVAC" -nowarn -encoding UTF-8 --release "$JAVA_RELEASE" -d "$CLASSES" @"$OUT/r-sources.txt"

  touch "$CLASSES/.android-prep"
  echo "$STAMP" > "$OUT/.stamp"
fi

# ---- 4. Robolectric build-system properties (the keys Robolectric 4.18.1's DefaultManifestFactory
# reads: android_merged_manifest, android_resource_apk, android_custom_package)
APP_PACKAGE=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
mkdir -p "$TEST_CLASSES/com/android/tools"
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PACKAGE
EOF

# ---- 5. the sources that are in the build
OUT_LIST="$PROJECT_DIR/tools/out-of-build.txt"
SRC_IN="$BUILD_DIR/src-in"
rm -rf "$SRC_IN"
mkdir -p "$SRC_IN"
(cd "$PROJECT_DIR/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) > "$BUILD_DIR/all-sources.txt"
sed -n 's#^src/main/java/##p' "$OUT_LIST" | sort > "$BUILD_DIR/out-sources.txt"
comm -23 "$BUILD_DIR/all-sources.txt" "$BUILD_DIR/out-sources.txt" | while read -r f; do
  mkdir -p "$SRC_IN/$(dirname "$f")"
  ln -s "$PROJECT_DIR/src/main/java/$f" "$SRC_IN/$f"
done
