#!/bin/sh
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aar, puts their classes on the class path (androidx.test monitor on the test class path
# only), and links the app's and the libraries' resources with aapt v1 into target/resources.ap_,
# which Robolectric loads. The app keeps its hand-written R.java; only the libraries' R classes
# that aapt writes to target/r are compiled.
set -e
t=target
rm -rf $t/aars $t/r
mkdir -p $t/aars $t/classes $t/test-classes $t/r
res=""
packages=""
for aar in $t/aar/*.aar; do
  d=$t/aars/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  case "$d" in
    */monitor-*) unzip -qo "$d/classes.jar" -d $t/test-classes; continue ;;
  esac
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes
  done
  [ -d "$d/res" ] || continue
  # Rewrite what aapt v1 cannot read: API 31+ folders, <id>, android attrs with a format,
  # percentage dimens, and @id references to ids that no values file declares.
  rm -rf "$d"/res/*-v3?
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res="$res -S $d/res"
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -S src/main/res $res -F $t/resources.ap_ -J $t/r \
  --extra-packages "${packages#:}"
rm $t/r/com/dalrovik/iconquize/R.java
