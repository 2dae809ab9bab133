/*
 * Renders the home page inside the main layout, titled "Images". It has an upload form that posts
 * to routes.Images.save, plus links to the image list and the color list. apply takes no
 * arguments, and render and f only forward to it.
 */
package views.html

import play.twirl.api._
import play.twirl.api.TemplateMagic._

import play.api.templates.PlayMagic._
import models._
import controllers._
import play.core.j.PlayMagicForJava._

object index_Scope0 {

class index extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template0[play.twirl.api.HtmlFormat.Appendable] {

  /**
   * The starter page: the upload form, which carries the CSRF token, and the links to the lists.
   */
  def apply():play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {

// The multipart/form-data encoding is what lets the file input be sent as an uploaded part named
// "file". helper.CSRF.formField puts the token field inside the form, so the POST carries the
// token.
Seq[Any](_display_(main("Images") {_display_(Seq[Any](format.raw("""
  <h1>Upload an image</h1>
  <form action=""""),_display_(routes.Images.save()),format.raw("""" method="POST" enctype="multipart/form-data">
    """),_display_(helper.CSRF.formField),format.raw("""
    <input type="file" name="file" accept="image/*" />
    <input type="submit" value="Upload" />
  </form>
  <ul>
    <li><a href=""""),_display_(routes.Images.index()),format.raw("""">Uploaded images</a></li>
    <li><a href=""""),_display_(routes.Colors.index()),format.raw("""">Colors</a></li>
  </ul>
""")))}))
      }
    }
  }

  // Forwards to apply to fit the Template0 render interface.
  def render(): play.twirl.api.HtmlFormat.Appendable = apply()

  def f:(() => play.twirl.api.HtmlFormat.Appendable) = () => apply()

  def ref: this.type = this

}


}

/**
 * Home.index renders index() through this single shared instance.
 */
object index extends index_Scope0.index
