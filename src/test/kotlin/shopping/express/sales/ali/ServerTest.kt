package shopping.express.sales.ali

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import shopping.express.sales.ali.connection.AliBabaService
import shopping.express.sales.ali.connection.ProductService
import shopping.express.sales.ali.connection.SecretAppData
import shopping.express.sales.ali.connection.TranslationService
import shopping.express.sales.ali.data.CompanionLinkResultCode
import shopping.express.sales.ali.data.FilterObject
import shopping.express.sales.ali.data.ProductCategories
import shopping.express.sales.ali.data.PromotionProductsSortCriteria
import shopping.express.sales.ali.dependencies.ShoppingModule
import java.net.URLEncoder

/** The app's three services, built as ShoppingModule builds them, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
class ServerTest {
    private lateinit var products: ProductService
    private lateinit var aliBaba: AliBabaService
    private lateinit var translation: TranslationService

    @Before
    fun build() {
        server
        val module = ShoppingModule(RuntimeEnvironment.getApplication())
        products = module.providesProductService(module.providerProductInterface())
        aliBaba = module.providesAliBabaService(module.providesAliBabaInterface())
        translation = module.providesTranslationService()
    }

    private fun promotion(category: ProductCategories? = null, sort: PromotionProductsSortCriteria? = null,
                          page: Int = 0, query: String? = null, from: Double = 0.0, to: Double = 10000.0) =
        products.getPromotionProducts(category, sort, page, FilterObject(originalPriceFrom = from, originalPriceTo = to, productCategory = 0), query)
            .blockingFirst().also { assertTrue(it.success) }.data

    @Test
    fun servicesGetAnswersFromTheServer() {
        val electronics = promotion(ProductCategories.ConsumerElectronics, PromotionProductsSortCriteria.OriginalPriceUp)
        assertEquals(10, electronics.size)
        assertTrue(electronics.all { it.category == 44 })
        assertEquals(electronics.map { it.originalPrice }.sorted(), electronics.map { it.originalPrice })

        assertEquals("Wireless Bluetooth Earphones", products.getProductDetails(1).blockingGet().data.title)
        assertEquals(listOf(30L, 19L, 27L, 1L), products.getHotProducts(null).blockingFirst().data.take(4).map { it.id })
        assertEquals(10, products.getGiftsProducts(0).blockingFirst().data.size)
        assertEquals(3, products.getCoupons().blockingFirst().data.size)
        assertEquals(6, products.getFlashDeals().blockingGet().data.size)

        val before = server.popularity("hot", 7)
        assertTrue(products.updateHotPopularity(7).blockingFirst().success)
        assertEquals(before + 1, server.popularity("hot", 7))
        products.putUnfound("flux capacitor").blockingFirst()
        assertEquals("flux capacitor", server.searchedTerms().last())

        val url = "https://shop.example/item/4000100037.html"
        val link = aliBaba.getCompanionLink(url).blockingFirst()
        assertEquals(CompanionLinkResultCode.Successful, link.errorCode)
        assertEquals("https://s.click.shop.example/deep_link?aff_id=${SecretAppData.trackingId}&dl_target_url=" +
                URLEncoder.encode(url, "UTF-8"), link.result.promotionUrls.single().promotionLink)

        assertEquals("wireless earphones", JSONObject(translation.getTranslation("Беспроводные наушники").blockingGet())["Data"])
    }

    @Test
    fun pagesFiltersAndEmptyResults() {
        // 13 electronics: a full page, the last three, then an empty page past the end.
        val pages = (0..2).map { promotion(ProductCategories.ConsumerElectronics, PromotionProductsSortCriteria.VolumeDown, page = it) }
        assertEquals(listOf(10, 3, 0), pages.map { it.size })
        val sold = pages.flatten().map { it.sold }
        assertEquals(sold.sortedDescending(), sold)
        assertEquals(13, pages.flatten().map { it.id }.toSet().size)
        assertEquals(listOf(3, 0), (1..2).map { products.getGiftsProducts(it).blockingFirst().data.size })

        assertEquals(listOf("Portable Bluetooth Speaker", "Wireless Bluetooth Earphones"),
            promotion(query = "bluetooth", sort = PromotionProductsSortCriteria.OriginalPriceUp).map { it.title })
        assertEquals(listOf(4), promotion(query = "bluetooth", to = 30.0).map { it.id })
        assertTrue(promotion(query = "zeppelin").isEmpty())
        assertTrue(products.getHotProducts(ProductCategories.Furniture).blockingFirst().data.isEmpty())

        // Unknown products are not counted; a non-URL gets the gateway's error code and no links.
        assertFalse(products.updatePromotionProduct(9999).blockingFirst().success)
        assertEquals(0, server.popularity("promotion", 9999))
        val bad = aliBaba.getCompanionLink("not a url").blockingFirst()
        assertEquals(CompanionLinkResultCode.UrlInputParameterError, bad.errorCode)
        assertTrue(bad.result.promotionUrls.isEmpty())
    }
}
