#!/usr/bin/env bash
# Unpacks the AARs into target/aar/<groupId>.<artifactId>/, puts their classes on the class path
# (test-scope ones in target/test-classes), then makes R and target/cjyy.ap_ with Debian's aapt.
set -euo pipefail
unpack() {
  local out=$1 f v a g d j
  shift
  mkdir -p "$out"
  for f in "$@"; do
    v=$(dirname "$f"); a=$(dirname "$v"); g=$(dirname "$a")
    d=target/aar/$(echo "${g#"$REPO"/}" | tr / .).$(basename "$a")
    mkdir -p "$d"
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
    done
  done
}
unpack target/classes $MAIN_AARS
unpack target/test-classes $TEST_AARS
mkdir -p target/generated-sources/r
res=""
for lib in com.android.support.appcompat-v7 com.android.support.recyclerview-v7 \
  com.afollestad.material-dialogs.core me.zhanghai.android.materialprogressbar.library \
  com.geyifeng.immersionbar.immersionbar; do
  res="$res -S target/aar/$lib/res"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" \
  -A src/main/assets -S src/main/res $res \
  --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview:com.afollestad.materialdialogs:me.zhanghai.android.materialprogressbar:com.gyf.immersionbar \
  -J target/generated-sources/r -F target/cjyy.ap_
