#!/bin/sh
# Called by Maven (generate-sources): unpacks the AARs that it copied to target/aar, puts their classes
# on the class path, rewrites the forms of their XML that Debian's aapt 1 can't read, and links the app's
# resources with theirs: R for the app and each library in target/r, target/resources.ap_ for Robolectric.
set -e
T=$PWD/target
rm -rf $T/aar/x
mkdir -p $T/aar/x $T/classes $T/test-classes/com/android/tools $T/r
res=; pkgs=
for f in $T/aar/*.aar; do
  d=$T/aar/x/$(basename $f .aar)
  unzip -qo $f -d $d
  case $d in *monitor*|*espresso*) c=$T/test-classes;; *) c=$T/classes;; esac
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -x 'META-INF/*' -d $c; done
  if [ -d $d/res ]; then
    res="$res -S $d/res"
    find $d/res -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<id name="([^"]*)"[^>]*\/>/<item type="id" name="\1"\/>/g' \
      -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' \
      -e 's/<dimen name="([^"]*)">([0-9.]+%)<\/dimen>/<item type="dimen" format="fraction" name="\1">\2<\/item>/g' {} +
    find $d/res -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
  fi
  if [ -s $d/R.txt ]; then pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res $res -J $T/r -F $T/resources.ap_ --extra-packages ${pkgs#:}
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' $PWD/src/main/AndroidManifest.xml \
  $T/resources.ap_ com.weldatro.image.search.searchbyvoice.searchbyimage > $T/test-classes/com/android/tools/test_config.properties
