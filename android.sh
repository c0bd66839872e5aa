#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of the AARs that Maven copied to target/aar on the
# class path, links the app's resources with theirs through aapt into R and target/resources.ap_,
# and tells Robolectric where they are.
set -e
cd target
res=() packages=()
for aar in aar/*/*.aar; do
  dir=unpacked/$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  classes=classes; [[ $aar == aar/test/* ]] && classes=test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $classes; done
  if [ -d "$dir/res" ] && [ $classes = classes ]; then
    # aapt v1 takes <item type="id"> where some AARs write <id>
    sed -i 's/<id name=/<item type="id" name=/' "$dir"/res/values/values.xml
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
mkdir -p r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J r -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.selrora.cidmaetapp.appvidmate\n' \
  "$PWD/../src/main/AndroidManifest.xml" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
