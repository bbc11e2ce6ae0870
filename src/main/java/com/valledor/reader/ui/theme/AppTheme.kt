package com.valledor.reader.ui.theme

/** The colour schemes offered in About; the name is what prefs keep under "selected_theme". */
enum class AppTheme { Dynamic, Ocean, Forest }
