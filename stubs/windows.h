/* Stand-in for Windows' windows.h on Linux: libEMF's gdi32 calls, which record metafiles. */
#include <libEMF/emf.h>
