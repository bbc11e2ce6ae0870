/*
 * Defines the two reading modes, Vertical and Paged.
 */
package com.valledor.reader.ui.screens

enum class ReadingMode { Vertical, Paged }
