/*
 * Builds an HTML page that lists colors in a table inside the shared main layout, titled "Colors".
 * apply does the work, while render and f only forward to it. Each row shows a color's hex string
 * and an image whose URL routes.Colors.sample builds from that same hex with a 48 by 48 size.
 */
package views.html.Colors

import play.twirl.api._
import play.twirl.api.TemplateMagic._

import play.api.templates.PlayMagic._
import models._
import controllers._
import java.util._
import scala.collection.JavaConversions._
import play.core.j.PlayMagicForJava._
import views.html._

object index_Scope0 {

class index extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template1[List[Color],play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Renders one table row per color: its hex value and its sample image.
   */
  def apply(colors: List[Color]):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {

// The header row is always written, so an empty list still gives a table with only the header row.
// The loop adds one row per color, in list order.
Seq[Any](_display_(main("Colors") {_display_(Seq[Any](format.raw("""
  <h1>Colors</h1>
  <table>
    <tr>
      <th>Hex</th>
      <th>Sample</th>
    </tr>
  """),_display_(for(color <- colors) yield {_display_(Seq[Any](format.raw("""
    <tr>
      <td>"""),_display_(color.getHex()),format.raw("""</td>
      <td><img src=""""),_display_(routes.Colors.sample(color.getHex(), 48, 48)),format.raw("""" /></td>
    </tr>
  """)))}),format.raw("""
  </table>
""")))}))
      }
    }
  }

  // Forwards to apply so callers using the Template1 render interface get the same page.
  def render(colors:List[Color]): play.twirl.api.HtmlFormat.Appendable = apply(colors)

  // Gives apply as a function value with the same single List[Color] argument.
  def f:((List[Color]) => play.twirl.api.HtmlFormat.Appendable) = (colors) => apply(colors)

  def ref: this.type = this

}


}

/**
 * Colors.index renders index(colors) through this single shared instance.
 */
object index extends index_Scope0.index
