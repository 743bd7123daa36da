package preferences

// Runs [block] and freezes the preferences it returns.
internal suspend fun markEdited(scope: Preferences, block: suspend (Preferences) -> Preferences): Preferences {
    // The cast requires [block] to return MutablePreferences, and freezing applies only after
    // [block] finishes.
    return block(scope).also {
        (it as MutablePreferences).frozen.set(true)
    }
}
