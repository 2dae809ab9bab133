package views.html

import play.twirl.api._
import play.twirl.api.TemplateMagic._

import play.api.templates.PlayMagic._
import models._
import controllers._
import play.core.j.PlayMagicForJava._

object main_Scope0 {

class main extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template2[String,Html,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * The layout of every page: an HTML page with the title and the content.
   */
  def apply(title: String)(content: Html):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {

Seq[Any](format.raw("""<!DOCTYPE html>
<html>
  <head>
    <meta charset="utf-8">
    <title>"""),_display_(title),format.raw("""</title>
  </head>
  <body>
    """),_display_(content),format.raw("""
  </body>
</html>
"""))
      }
    }
  }

  def render(title:String,content:Html): play.twirl.api.HtmlFormat.Appendable = apply(title)(content)

  def f:((String) => (Html) => play.twirl.api.HtmlFormat.Appendable) = (title) => (content) => apply(title)(content)

  def ref: this.type = this

}


}

/**
 * Views wrap themselves in main(title) { content } through this single shared instance.
 */
object main extends main_Scope0.main
