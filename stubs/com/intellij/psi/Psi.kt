// Stand-in for the host IDE's API.
package com.intellij.psi

import java.io.File

class PsiFile(val file: File)
