#!/usr/bin/env bash
# Run by Maven (generate-sources): unzips the AARs that Maven copied to target/aar, puts their
# classes on the class paths (the test-only ones under test-classes) and compiles the app's res/
# with theirs, writing R for the app and every library package and target/hiddencamera.ap_.
set -e
cd "$(dirname "$0")/target"
res=(-S ../src/main/res)
pkgs=()
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"
  unzip -q -o "$aar" -d "$dir"
  case ${aar#aar/} in androidx.test.*) out=test-classes ;; *) out=classes ;; esac
  mkdir -p $out
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d $out
  done
  [ $out = test-classes ] && continue
  [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && res+=(-S "$dir/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml "${res[@]}" \
  -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J generated-sources/r -F hiddencamera.ap_
