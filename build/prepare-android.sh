#!/bin/sh
# Called by Maven (generate-sources) from the project root with TARGET, FRAMEWORK_RES, JAVA_HOME and
# ADS_URL set. Unpacks the AAR dependencies that maven-dependency-plugin copied under
# $TARGET/aar/<scope>/, puts their classes on the compile (or test) class path, makes R and
# resources.ap_ with Debian's aapt, and builds libnative-lib.so with gcc.
set -eu
aar=$TARGET/aar
res=""
pkgs=""
for scope in compile runtime test; do
    [ -d "$aar/$scope" ] || continue
    classes=$TARGET/classes
    [ "$scope" = test ] && classes=$TARGET/test-classes
    mkdir -p "$classes"
    for a in "$aar/$scope"/*.aar; do
        d=$aar/x/$(basename "$a" .aar)
        rm -rf "$d" && mkdir -p "$d" && unzip -qo "$a" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$classes"
        done
        [ "$scope" = test ] && continue
        if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
            # aapt 1 does not know aapt2's <id name="x"/>
            find "$d/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
            res="$res -S $d/res"
            pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
        fi
    done
done

mkdir -p "$TARGET/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" \
    -S src/main/res $res -A src/main/assets --extra-packages "${pkgs#:}" \
    -J "$TARGET/generated-sources/r" -F "$TARGET/resources.ap_"

mkdir -p "$TARGET/native"
gcc -shared -fPIC -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" -DADS_URL="\"$ADS_URL\"" \
    -o "$TARGET/native/libnative-lib.so" src/main/c/native-lib.c
