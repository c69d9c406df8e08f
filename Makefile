# target/native: emfnatives.dll for Windows, and for Linux the same C file and SWT's native
# library over the stand-ins in stubs/.
JAVA_HOME ?= $(shell dirname $$(dirname $$(readlink -f $$(which javac))))
LINUX = gcc -shared -fPIC -I$(JAVA_HOME)/include -I$(JAVA_HOME)/include/linux -Istubs -o $@ $^ -lEMF
OUT = target/native

all: $(OUT)/emfnatives.dll $(OUT)/libemfnatives.so $(OUT)/libswt-win32-4919.so

$(OUT)/emfnatives.dll: src/main/c/emfnatives.c
	mkdir -p $(OUT)
	i686-w64-mingw32-gcc -shared -Wl,--kill-at -I$(JAVA_HOME)/include -Istubs/win32 -o $@ $^ -lgdi32

$(OUT)/libemfnatives.so: src/main/c/emfnatives.c stubs/gdi32.c
	$(LINUX)

$(OUT)/libswt-win32-4919.so: stubs/swt.c
	$(LINUX)
