/* Stand-in for the two gdi32 calls that libEMF lacks, built on libEMF's own calls. */
#include <stdlib.h>
#include <unistd.h>
#include <windows.h>

/* Replays the metafile into one written to memory; that keeps its records but not its header's
   frame and description. */
UINT WINAPI GetEnhMetaFileBits(HENHMETAFILE handle, UINT size, LPBYTE buffer)
{
    char *bytes;
    size_t count;
    FILE *fp = open_memstream(&bytes, &count);
    HDC dc = CreateEnhMetaFileWithFILEW(0, fp, NULL, NULL);
    BOOL played = PlayEnhMetaFile(dc, handle, NULL);
    DeleteEnhMetaFile(CloseEnhMetaFileWithFILE(dc));
    fclose(fp);
    if (played && buffer) memcpy(buffer, bytes, count < size ? count : size);
    free(bytes);
    return played ? count : 0;
}

HENHMETAFILE WINAPI SetEnhMetaFileBits(UINT size, const BYTE *buffer)
{
    char name[] = "/tmp/emfXXXXXX";
    int fd = mkstemp(name);
    HENHMETAFILE handle;
    write(fd, buffer, size);
    close(fd);
    handle = GetEnhMetaFileA(name);
    remove(name);
    return handle;
}
