#!/bin/sh
# Run by Maven: unpacks the AARs into target/classes, packages all resources with aapt, compiles the
# libraries' R classes and points Robolectric at the manifest and resources.
set -e
T=target; C=$T/classes; res=""; pkgs=""
rm -rf $T/gen; mkdir -p $C/com/android/tools $T/gen
for aar in $T/aar/*.aar; do
  d=${aar%.aar}; rm -rf $d; unzip -qo $aar -d $d
  for jar in $d/classes.jar $d/libs/*.jar; do [ ! -f $jar ] || unzip -qo $jar -d $C; done
  [ ! -d $d/res ] || res="$res -S $d/res"
  [ ! -s $d/R.txt ] || pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
# aapt 1 takes no <id name>, no format on a redeclared android: attr, no android:lStar (API 31).
find $T/aar -path '*/res/values*' -name '*.xml' | xargs sed -i -e 's/<id name=/<item type="id" name=/g' \
  -e '/<attr [^>]*name="android:/s/ format="[^"]*"//' -e 's/"android:lStar"/"android_lStar" format="float"/'
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_ -J $T/gen --extra-packages ${pkgs#:}
javac -nowarn -d $C $(find $T/gen -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" \
  "$PWD/$T/resources.ap_" > $C/com/android/tools/test_config.properties
