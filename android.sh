#!/bin/sh
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin has copied
# every AAR to target/aar/. Needs: apt-get install aapt android-framework-res gcc libc6-dev unzip
set -e
T=target S= P=
mkdir -p $T/classes $T/generated-sources/r $T/native
for aar in $T/aar/*.aar; do
  d=${aar%.aar}; rm -rf $d
  unzip -qo $aar 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d $d 2>/dev/null || true
  # 1. AAR classes onto the class path: target/classes is on every compile and test class path.
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $T/classes; done
  [ -d $d/res ] || continue
  # AGP writes values that only aapt2 takes; rewrite the two forms aapt 1 rejects
  find $d/res -path '*/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  find $d/res -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
  S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
# 2. Resources: app res first (it wins), every AAR's res as an overlay; an R class for the app
#    package and for each library package that has resources (same ids); the resources apk.
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "$(echo $P | tr : '\n' | grep . | sort -u | paste -sd:)" \
  -F $T/resources.ap_
# 3. The native-library stand-ins: stubs/c/NAME.c becomes libNAME.so for System.loadLibrary("NAME");
#    surefire passes -Djava.library.path=target/native
J=$1  # the JDK running Maven (${java.home})
for c in stubs/c/*.c; do
  n=$(basename $c .c)
  gcc -shared -fPIC -O2 -I$J/include -I$J/include/linux -o $T/native/lib$n.so $c
done
