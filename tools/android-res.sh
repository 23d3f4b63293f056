#!/usr/bin/env bash
# Unpack AARs (copied by maven-dependency-plugin to target/aar-files), put their classes into
# target/classes, compile all resources with aapt into target/resources.ap_ + R.java (app package
# and every AAR package), and write Robolectric's test_config.properties.
set -euo pipefail
base=$1; target=$2; framework=$3
aars=$target/aars; classes=$target/classes; gen=$target/generated-sources/aapt
mkdir -p "$aars" "$classes" "$gen"
stamp=$target/aars.stamp
if [ ! -f "$stamp" ] || [ -n "$(find "$target/aar-files" -newer "$stamp" -name '*.aar' | head -1)" ]; then
  rm -rf "$aars"; mkdir -p "$aars"
  for f in "$target"/aar-files/*.aar; do
    d=$aars/$(basename "$f" .aar)
    unzip -q -o "$f" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || true
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      # one class directory for all AARs: keep every META-INF/*.kotlin_module (kotlinc finds top-level
      # functions through them; equal names in different AARs would overwrite each other) and append
      # META-INF/services files instead of overwriting them
      unzip -q -o "$j" -d "$classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.kotlin_module' 'META-INF/services/*' 2>/dev/null || true
      for e in $(unzip -Z1 "$j" 'META-INF/*.kotlin_module' 'META-INF/services/*' 2>/dev/null); do
        case $e in
          */) ;;
          *.kotlin_module) mkdir -p "$classes/META-INF"; unzip -p "$j" "$e" > "$classes/META-INF/$(basename "$d")-$(basename "$e")" ;;
          *) mkdir -p "$classes/META-INF/services"; unzip -p "$j" "$e" >> "$classes/$e"; echo >> "$classes/$e" ;;
        esac
      done
    done
  done
  # aapt (v1) does not know aapt2's <id name="x"/> shorthand
  find "$aars" -path '*/res/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' {} +
  # Debian's framework-res.apk (API 29) has no "always" for windowLayoutInDisplayCutoutMode (API 30)
  find "$aars" -path '*/res/values*' -name '*.xml' -exec sed -i '/windowLayoutInDisplayCutoutMode">always</d' {} +
  # aapt -I gives the platform's attrs (Debian's framework-res.apk is API 29): drop AAR references
  # to android: attrs it lacks (android:lStar API 31, android:windowSplashScreen* API 31, ...)
  aapt dump resources "$framework" 2>/dev/null | grep -oE 'android:attr/[A-Za-z0-9_]+' | sed 's#android:attr/##' | sort -u > "$target/framework-attrs.txt"
  find "$aars" -path '*/res/values*' -name '*.xml' | while read -r x; do
    awk 'NR==FNR { ok[$1]=1; next }
         skip { if ($0 ~ /<\/item>/) skip = 0; next }
         match($0, /<(attr|item) name="android:[A-Za-z0-9_]+"/) {
           n = substr($0, RSTART, RLENGTH); sub(/.*name="android:/, "", n); sub(/"$/, "", n)
           if (!(n in ok)) { dropped[n]=1; if ($0 ~ /<item/ && $0 !~ /<\/item>|\/>/) skip = 1; next } }
         { print }
         END { for (n in dropped) print n > "/dev/stderr" }' "$target/framework-attrs.txt" "$x" > "$x.tmp" 2>>"$target/dropped-attrs.txt"
    mv "$x.tmp" "$x"
  done
  touch "$stamp"
fi
# resource dirs (app first = highest priority) and the package names of AARs that have resources
resargs=(-S "$base/src/main/res"); pkgs=()
for d in "$aars"/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then resargs+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${resargs[@]}" -I "$framework" \
  -J "$gen" -F "$target/resources.ap_" ${extra:+--extra-packages "$extra"}
# assets: aapt v1 refuses the app's non-ASCII asset names, so they go into the package directly
python3 - "$base/src/main/assets" "$target/resources.ap_" <<'PY'
import os, sys, zipfile
src, apk = sys.argv[1], sys.argv[2]
with zipfile.ZipFile(apk, 'a') as z:
    have = set(z.namelist())
    for root, _, files in os.walk(src):
        for f in files:
            path = os.path.join(root, f)
            name = 'assets/' + os.path.relpath(path, src)
            if name not in have:
                z.write(path, name)
PY
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.dalnobex.ygl
EOT
