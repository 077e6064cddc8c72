#!/usr/bin/env bash
# Run by antrun in generate-sources. env: TARGET MANIFEST RES_DIRS FRAMEWORK
#   [ASSETS_DIR EXTRA_PACKAGES JETIFIER_CP AAPT BUILD_CONFIG]
set -euo pipefail
: "${TARGET:?}" "${MANIFEST:?}" "${RES_DIRS:?}" "${FRAMEWORK:?}"
ASSETS_DIR="${ASSETS_DIR:-}"; EXTRA_PACKAGES="${EXTRA_PACKAGES:-}"; JETIFIER_CP="${JETIFIER_CP:-}"
AAPT="${AAPT:-aapt}"; TOOLS="$(cd "$(dirname "$0")" && pwd)"
command -v "$AAPT" >/dev/null && [ -f "$FRAMEWORK" ] || { echo "need $AAPT and $FRAMEWORK" >&2; exit 1; }
AAR_DIR="$TARGET/aar"; GEN="$TARGET/generated-sources/r"
mkdir -p "$AAR_DIR" "$TARGET/classes" "$TARGET/test-classes"
read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | sed '/^$/d' || true; }
mapfile -t MAIN_AARS < <(read_list "$AAR_DIR/main.txt")
mapfile -t ALL_AARS < <(read_list "$AAR_DIR/test.txt")

# 1. jetify AARs still built on android.support (what Gradle's enableJetifier does)
declare -A SRC=()
uses_support_lib() {
  local t n=0 hit=1; t="$(mktemp -d)"
  unzip -qo "$1" classes.jar 'res/*' AndroidManifest.xml -d "$t" 2>/dev/null || true
  [ -f "$t/classes.jar" ] && n="$(unzip -p "$t/classes.jar" | grep -ac 'android/support/' || true)"
  if [ "${n:-0}" -gt 0 ] || grep -rqs 'android\.support\.' "$t/res" "$t/AndroidManifest.xml"; then hit=0; fi
  rm -rf "$t"; return $hit
}
PAIRS=()
for aar in "${ALL_AARS[@]}"; do
  name="$(basename "$aar" .aar)"; out="$AAR_DIR/$name-jetified.aar"; SRC["$aar"]="$aar"
  if [ -f "$out" ] && [ "$out" -nt "$aar" ]; then SRC["$aar"]="$out"; continue; fi
  [ -f "$AAR_DIR/$name.plain" ] && [ "$AAR_DIR/$name.plain" -nt "$aar" ] && continue
  case "$aar" in */androidx/*|*/com/google/android/material/*) touch "$AAR_DIR/$name.plain"; continue;; esac
  if uses_support_lib "$aar"; then
    PAIRS+=("$aar" "$out"); SRC["$aar"]="$out"
  else touch "$AAR_DIR/$name.plain"; fi
done
[ ${#PAIRS[@]} -eq 0 ] || java -cp "$JETIFIER_CP" "$TOOLS/Jetify.java" "${PAIRS[@]}" 2> >(grep -v '^Note:' >&2)

# 2. unpack, merge jars, rewrite aapt2-only res syntax for aapt v1
unpack() { # $1 aar, $2 class folder; prints the unpack folder
  local aar="${SRC[$1]:-$1}" out="$2" name dir
  name="$(basename "$1" .aar)"; dir="$AAR_DIR/$name"
  if [ ! -f "$dir/.stamp" ] || [ "$aar" -nt "$dir/.stamp" ] || [ ! -f "$out/.aar-$name" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out"; done
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
      if grep -rqs '<macro ' "$dir/res"/values*/; then # material >= 1.6: inline @macro/x
        grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$dir/res"/values*/ | sed -E \
          's#<macro name="([^"]+)">[[:space:]]*([^<]*[^<[:space:]])[[:space:]]*</macro>#s|@macro/\1\\b|\2|g#' > "$dir/macros.sed"
        for _ in 1 2 3; do
          grep -rlq '@macro/' "$dir/res" || break
          grep -rl '@macro/' "$dir/res" | xargs sed -i -E -f "$dir/macros.sed"
        done
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E '/<macro name=/d' {} +
      fi
    fi
    touch "$dir/.stamp" "$out/.aar-$name"
  fi
  echo "$dir"
}
declare -A IS_MAIN=() LIB_RTXT=()
RES_ARGS=(); PKGS=()
for d in $RES_DIRS; do [ -d "$d" ] && RES_ARGS+=(-S "$d"); done
for p in ${EXTRA_PACKAGES//[:,]/ }; do PKGS+=("$p"); done
for aar in "${MAIN_AARS[@]}"; do
  IS_MAIN["$aar"]=1; dir="$(unpack "$aar" "$TARGET/classes")"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  if [ -n "$pkg" ] && [ -s "$dir/R.txt" ]; then LIB_RTXT["$pkg"]+=" $dir/R.txt"
  elif [ -n "$pkg" ] && [ -d "$dir/res" ]; then PKGS+=("$pkg"); fi
done
for aar in "${ALL_AARS[@]}"; do # test-only AARs (androidx.test:monitor ...): classes only
  [ -n "${IS_MAIN[$aar]:-}" ] || unpack "$aar" "$TARGET/test-classes" >/dev/null
done
# aapt v1 can't see a forward @id/x to an @+id/x further down a file: declare all ids first
IDS_RES="$AAR_DIR/_ids/res"; mkdir -p "$IDS_RES/values"
{ echo '<resources>'
  for ((i = 1; i < ${#RES_ARGS[@]}; i += 2)); do
    grep -rhoE '@\+id/[A-Za-z0-9_.]+' --include='*.xml' "${RES_ARGS[$i]}" || true
  done | sed 's#@+id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$IDS_RES/values/ids.xml"
RES_ARGS+=(-S "$IDS_RES")

# 3. aapt, unless nothing it reads is newer than the last resources.ap_
AP="$TARGET/resources.ap_"
if [ ! -f "$AP" ] || [ ! -d "$GEN" ] || [ -n "$(find $RES_DIRS "$MANIFEST" ${ASSETS_DIR:+"$ASSETS_DIR"} \
     "$AAR_DIR/main.txt" "$0" -newer "$AP" 2>/dev/null | head -1)" ]; then
  ASSET_ARGS=(); [ -n "$ASSETS_DIR" ] && [ -d "$ASSETS_DIR" ] && ASSET_ARGS=(-A "$ASSETS_DIR")
  EXTRA="$(printf '%s\n' "${PKGS[@]}" | awk 'NF && !seen[$0]++' | paste -sd: -)"
  rm -rf "$GEN"; mkdir -p "$GEN"
  "$AAPT" package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FRAMEWORK" \
    "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" -J "$GEN" --extra-packages "$EXTRA" \
    --output-text-symbols "$TARGET" -F "$AP"
  for pkg in "${!LIB_RTXT[@]}"; do # library R: its R.txt's names, the final ids of target/R.txt
    out="$GEN/${pkg//.//}"; mkdir -p "$out"
    # shellcheck disable=SC2086
    sort -u ${LIB_RTXT[$pkg]} | awk -v pkg="$pkg" '
      FNR == NR { k = $2 " " $3; if ($1 == "int[]") { v = $0; sub(/^[^{]*/, "", v); val[k] = v } else val[k] = $4; next }
      { k = $2 " " $3; if (!(k in val) || (k in done)) next; done[k] = 1
        if (!($2 in body)) order[++n] = $2
        body[$2] = body[$2] "    public static final " $1 " " $3 " = " val[k] ";\n" }
      END { print "package " pkg ";\npublic final class R {"
            for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
            print "}" }' "$TARGET/R.txt" - > "$out/R.java"
  done
fi

# 4. BuildConfig as Gradle makes it (rewritten only on change), Robolectric's test_config
APP_PKG="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)"
if [ "${BUILD_CONFIG:-true}" = true ]; then
  vc="$(sed -n 's/.*android:versionCode="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)"
  vn="$(sed -n 's/.*android:versionName="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)"
  bc="$GEN/${APP_PKG//.//}/BuildConfig.java"; mkdir -p "$(dirname "$bc")"
  printf '%s\n' "package $APP_PKG;" "public final class BuildConfig {" \
    "  public static final boolean DEBUG = true;" \
    "  public static final String APPLICATION_ID = \"$APP_PKG\";" \
    "  public static final String BUILD_TYPE = \"debug\";" "  public static final String FLAVOR = \"\";" \
    "  public static final int VERSION_CODE = ${vc:-1};" \
    "  public static final String VERSION_NAME = \"${vn:-1.0}\";" "}" > "$bc.new"
  if cmp -s "$bc.new" "$bc"; then rm "$bc.new"; else mv "$bc.new" "$bc"; fi
fi
mkdir -p "$TARGET/test-classes/com/android/tools" # Robolectric 4.18.1 reads these 3 keys
printf '%s\n' "android_merged_manifest=$MANIFEST" "android_resource_apk=$AP" \
  "android_custom_package=$APP_PKG" > "$TARGET/test-classes/com/android/tools/test_config.properties"
