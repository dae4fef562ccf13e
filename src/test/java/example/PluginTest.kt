/*
 * Checks that the plug-in descriptor yields five distinct implementation classes and that its one
 * inlay hints provider uses the Gradle starters key.
 */
package example

import com.intellij.spring.boot.run.starters.SpringBootStartersInlayHintsProviderBase
import org.junit.Assert.*
import org.junit.Test

class PluginTest {
  @Test
  fun createsEveryRegisteredClass() {
    assertEquals(5, PLUGIN.map { it.javaClass }.distinct().size)
    assertEquals("spring.boot.generate.starters.gradle", PLUGIN.filterIsInstance<SpringBootStartersInlayHintsProviderBase>().single().key.id)
  }
}
