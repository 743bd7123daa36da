/* Stand-in for a vendor native library that the app loads but whose functions it reaches through Java. */
int stand_in_library_loaded(void) { return 1; }
